/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.manager;

public class PortReader {
}
