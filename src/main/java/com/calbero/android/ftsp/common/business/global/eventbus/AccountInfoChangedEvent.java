/*
 * Fieldless event class: it carries no data, so its type alone is the message.
 */
package com.calbero.android.ftsp.common.business.global.eventbus;

public class AccountInfoChangedEvent {
}
