/*
 * Declares an empty public class with no fields or methods.
 */
package com.lannora.sharelib.network;

public class network {
}
