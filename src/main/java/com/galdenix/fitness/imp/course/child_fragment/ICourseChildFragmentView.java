/*
 * View contract extending IBaseView with one callback that receives a String.
 */
package com.galdenix.fitness.imp.course.child_fragment;

import com.galdenix.fitness.base.IBaseView;

public interface ICourseChildFragmentView extends IBaseView {

    void sendDataToFragment(String s);

}
