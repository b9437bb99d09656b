/*
 * Wraps one GiftSingleGameApp in the public field apps, with no accessors.
 */
package com.solmera.gamecenter.model;

public class GiftSingleGameModel {

    public GiftSingleGameApp apps;

}
