/*
 * Subclasses the support library FileProvider, adding no behaviour of its own.
 */
package com.telvozo.AppCode;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
