/*
 * Course view contract that receives the course data map through sendData.
 */
package com.galdenix.fitness.imp.course;

import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.entity.course.CourseBean;

public interface ICourseView extends IBaseView {
    void sendData(CourseBean.MapBean dataBean);

}
