/*
 * Lets the game keep every kind of ad as this one type and hand each ad the same int state code.
 */
package org.qualara.admob;

/**
 * The base of the three ad classes: the game forwards each change of its application state to
 * every ad object it holds.
 */
public abstract class AndroidAdMob {
    public abstract void appStateChanged(int newState);
}
