/*
 * Declares an empty public class with no fields or methods.
 */
package com.telvozo.AppCode;

public class eNums {
}
