package com.cynoro.cynoro2.data;

import com.google.gson.t;

public abstract class CynoroAdapterFactory implements t {
  /**
   * Register this factory with Gson to parse the DTOs in this package.
   */
  public static t create() {
    return new AutoValueGson_CynoroAdapterFactory();
  }
}
