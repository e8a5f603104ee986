package com.qo.android.quickcommon;

/**
 * A document screen that the go-to dialog can move to a numbered page or slide.
 */
public interface INavigable {

    /** 0 for pages, 1 for slides. */
    int getNavigationType();

    int getMaxNavigationNumber();

    /** Moves to the given number, counted from 1. */
    void goTo(int number);

    /** The number shown now, counted from 1. */
    int getCurrentNumber();
}
