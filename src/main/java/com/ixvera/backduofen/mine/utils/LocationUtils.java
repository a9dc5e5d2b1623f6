/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.ixvera.backduofen.mine.utils;

public class LocationUtils{
}
