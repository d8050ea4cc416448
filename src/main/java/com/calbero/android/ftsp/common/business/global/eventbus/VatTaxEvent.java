package com.calbero.android.ftsp.common.business.global.eventbus;

import java.io.Serializable;

/**
 *
 * 增值税相关事件.
 *
 */

public class VatTaxEvent implements Serializable{
}
