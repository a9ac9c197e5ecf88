/*
 * Returns the factory that supplies this package's Gson adapters for use when configuring Gson.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.TypeAdapterFactory;

public abstract class CynoroAdapterFactory implements TypeAdapterFactory {
  public static TypeAdapterFactory create() {
    return new AutoValueGson_CynoroAdapterFactory();
  }
}
