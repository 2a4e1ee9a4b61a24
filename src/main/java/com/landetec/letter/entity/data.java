/*
 * Declares an empty public class named data with no fields or methods.
 */
package com.landetec.letter.entity;

public class data {
}
