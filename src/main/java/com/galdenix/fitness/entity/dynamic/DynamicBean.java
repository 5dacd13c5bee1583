package com.galdenix.fitness.entity.dynamic;

/**
 * A post as an element type; only its nested reply entry is read.
 */
public class DynamicBean {

    /**
     * One nested reply: who wrote it and what.
     */
    public static class AnotherBean {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
