/*
 * Callback with one method that receives an int identifying which click occurred.
 */
package com.calbero.android.ftsp.danjulibrary.fragment;

public interface FragmentListener {
    void onFragmentClickListener(int which);
}
