package com.galdenix.fitness.server;

/** Part of the backend stand-in: courses, gyms and class booking (step 12); its data in seed-course.json. */
final class CourseRoutes {

    private CourseRoutes() {
    }

    static void register(BackendServer s) throws Exception {
        s.seed("seed-course.json");
    }
}
