/*
 * Declares an empty subclass of BaseFtspApiHelper that adds no members of its own.
 */
package com.calbero.android.ftsp.common.ftspapi.apis;

import com.calbero.android.ftsp.common.ftspapi.BaseFtspApiHelper;

public class SapFbxxApi extends BaseFtspApiHelper {

}
