/*
 * Holds one static method, CpuCancle, whose body is empty, so calling it has no effect.
 */
package com.calbero.android.ftsp.utils.GTtool;

/**
 * The CPU-use sampler of the older start screen (CpuStart, out of the build): the built code only
 * stops it on sign-out, and nothing built starts it, so there is nothing to stop.
 */
public class CpuTool {

    private CpuTool() {
    }

    public static void CpuCancle() {
    }
}
