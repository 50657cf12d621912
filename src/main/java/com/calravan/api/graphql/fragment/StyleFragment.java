/*
 * Holds the four string fields of the styleFragment GraphQL fragment and converts them in both
 * directions between a response and an immutable object. The nested Mapper reads each field from a
 * ResponseReader at its index in $responseFields and passes the values to the constructor.
 * marshaller() writes them back through the same array entries, so an entry's index ties the
 * reader, the writer and the definition text together. toString and hashCode compute their result
 * once and cache it in transient volatile fields, which relies on the fields never changing after
 * construction.
 */
package com.calravan.api.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StyleFragment implements GraphqlFragment {
  /**
   * marshaller() and Mapper both address these entries by position. Only __typename is declared
   * non-optional (the fourth argument is false); the three colour fields may be absent or null.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("adBackgroundColor", "adBackgroundColor", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("adTextColor", "adTextColor", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("adLinkTextColor", "adLinkTextColor", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * The field list mirrors $responseFields. A field added here must also be added to that array,
   * the mapper and the marshaller, at the same index in each.
   */
  public static final String FRAGMENT_DEFINITION = "fragment styleFragment on Style {\n"
      + "  __typename\n"
      + "  adBackgroundColor\n"
      + "  adTextColor\n"
      + "  adLinkTextColor\n"
      + "}";

  final String __typename;

  final String adBackgroundColor;

  final String adTextColor;

  final String adLinkTextColor;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * A separate flag is needed because a computed hash can legitimately be 0, and the default
   * $hashCode value could not tell that apart from "not yet computed".
   */
  private transient volatile boolean $hashCodeMemoized;

  public StyleFragment(@NotNull String __typename, @Nullable String adBackgroundColor,
      @Nullable String adTextColor, @Nullable String adLinkTextColor) {
    // __typename is the only field required to be non-null, which is why equals and hashCode call
    // its methods without a null check.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.adBackgroundColor = adBackgroundColor;
    this.adTextColor = adTextColor;
    this.adLinkTextColor = adLinkTextColor;
  }

  public @NotNull String __typename() {
    return this.__typename;
  }

  public @Nullable String adBackgroundColor() {
    return this.adBackgroundColor;
  }

  public @Nullable String adTextColor() {
    return this.adTextColor;
  }

  public @Nullable String adLinkTextColor() {
    return this.adLinkTextColor;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], adBackgroundColor);
        writer.writeString($responseFields[2], adTextColor);
        writer.writeString($responseFields[3], adLinkTextColor);
      }
    };
  }

  @Override
  public String toString() {
    // Two threads may both see null and build the string. Their results are equal, so the race
    // only costs a duplicate build.
    if ($toString == null) {
      $toString = "StyleFragment{"
        + "__typename=" + __typename + ", "
        + "adBackgroundColor=" + adBackgroundColor + ", "
        + "adTextColor=" + adTextColor + ", "
        + "adLinkTextColor=" + adLinkTextColor
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StyleFragment) {
      StyleFragment that = (StyleFragment) o;
      // Each optional field matches only when both sides are null or both hold equal strings.
      return this.__typename.equals(that.__typename)
       && ((this.adBackgroundColor == null) ? (that.adBackgroundColor == null) : this.adBackgroundColor.equals(that.adBackgroundColor))
       && ((this.adTextColor == null) ? (that.adTextColor == null) : this.adTextColor.equals(that.adTextColor))
       && ((this.adLinkTextColor == null) ? (that.adLinkTextColor == null) : this.adLinkTextColor.equals(that.adLinkTextColor));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // The hash multiplies and then XORs once per field, in declaration order, and int overflow
      // simply wraps. A null field contributes 0 to the XOR, but the multiply still runs, so the
      // same colour stored in adTextColor instead of adLinkTextColor gives a different hash.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (adBackgroundColor == null) ? 0 : adBackgroundColor.hashCode();
      h *= 1000003;
      h ^= (adTextColor == null) ? 0 : adTextColor.hashCode();
      h *= 1000003;
      h ^= (adLinkTextColor == null) ? 0 : adLinkTextColor.hashCode();
      // $hashCode is written before the volatile flag is set, so any thread that reads the flag as
      // true also sees the stored hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<StyleFragment> {
    @Override
    public StyleFragment map(ResponseReader reader) {
      // A null __typename from the reader is passed on to the constructor, where checkNotNull
      // rejects it.
      final String __typename = reader.readString($responseFields[0]);
      final String adBackgroundColor = reader.readString($responseFields[1]);
      final String adTextColor = reader.readString($responseFields[2]);
      final String adLinkTextColor = reader.readString($responseFields[3]);
      return new StyleFragment(__typename, adBackgroundColor, adTextColor, adLinkTextColor);
    }
  }
}
