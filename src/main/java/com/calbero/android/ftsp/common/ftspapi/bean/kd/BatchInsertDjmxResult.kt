/*
 * Holds a batch insert result: two integer counters starting at 0 and three strings starting
 * empty.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.kd

import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject

class BatchInsertDjmxResult: FtspObject() {

    var success:Int = 0

    var updateSuccess:Int = 0

    var operateTime:String = ""

    var type: String = ""

    var djxxId: String = ""

}
