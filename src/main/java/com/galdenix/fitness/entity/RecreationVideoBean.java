package com.galdenix.fitness.entity;

/**
 * A recreation video entry. The code only names it as a list element type; no member is read.
 */
public class RecreationVideoBean {
}
