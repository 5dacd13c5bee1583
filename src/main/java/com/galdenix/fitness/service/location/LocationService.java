package com.galdenix.fitness.service.location;

/**
 * Location service of the ride and run home pages. They only declare a field of this type and
 * never create or call it, so it has no members.
 */
public class LocationService {
}
