/*
 * Declares a public class with no fields or methods.
 */
package cn.jalrivia.pbase.core.data;

public class readme {

}
