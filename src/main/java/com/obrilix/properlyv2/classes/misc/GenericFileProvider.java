/*
 * Empty FileProvider subclass; all of its behaviour comes from androidx FileProvider.
 */
package com.obrilix.properlyv2.classes.misc;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
