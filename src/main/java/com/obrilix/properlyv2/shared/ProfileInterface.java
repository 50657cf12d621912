/*
 * Contract with one method, checkData, taking no arguments and returning nothing.
 */
package com.obrilix.properlyv2.shared;

public interface ProfileInterface {

     void checkData();
}
