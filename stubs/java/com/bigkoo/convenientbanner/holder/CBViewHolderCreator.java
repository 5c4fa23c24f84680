/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one Holder per banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
