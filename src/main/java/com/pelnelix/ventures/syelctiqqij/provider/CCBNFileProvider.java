package com.pelnelix.ventures.syelctiqqij.provider;

import android.support.v4.content.FileProvider;

/**
 * All behaviour comes from FileProvider. The subclass only gives this package a provider class of
 * its own.
 */
public class CCBNFileProvider extends FileProvider{
    // This is just a stub class, subclass FileProvider needs do nothing.
}
