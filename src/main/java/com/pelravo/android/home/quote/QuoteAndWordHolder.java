/*
 * Wraps a single QuoteAndWordResult in a public final field that is set once at construction.
 */
package com.pelravo.android.home.quote;

import com.pelravo.android.api.model.QuoteAndWordResult;

public class QuoteAndWordHolder {
  public final QuoteAndWordResult result;

  public QuoteAndWordHolder(QuoteAndWordResult result) {
    this.result = result;
  }
}
