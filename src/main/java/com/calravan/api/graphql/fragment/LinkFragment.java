/*
 * Holds the selections of linkFragment as an immutable value: a required __typename plus optional
 * text and url strings. Mapper.map reads the three fields in $responseFields order and passes them
 * to the constructor. marshaller() writes them back with the same array entries. equals and
 * hashCode treat a null text or url as a distinct value that matches only another null. toString
 * and hashCode cache their results after the first call.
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

public class LinkFragment implements GraphqlFragment {
  /**
   * Positions 0 to 2 here are the indexes used by both the marshaller and the Mapper. Reordering
   * or inserting an entry means updating both in step. Only __typename is marked non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("url", "url", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment linkFragment on Link {\n"
      + "  __typename\n"
      + "  text\n"
      + "  url\n"
      + "}";

  final String __typename;

  final String text;

  final String url;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is checked. text and url may be null, and equals, hashCode and toString all
   * handle that.
   */
  public LinkFragment(String __typename, String text, String url) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.text = text;
    this.url = url;
  }

  public String __typename() {
    return this.__typename;
  }

  public String text() {
    return this.text;
  }

  public String url() {
    return this.url;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], text);
        writer.writeString($responseFields[2], url);
      }
    };
  }

  @Override
  public String toString() {
    // The cached string is final once built, since every field it prints is final. A null text or
    // url appears as the word null.
    if ($toString == null) {
      $toString = "LinkFragment{"
        + "__typename=" + __typename + ", "
        + "text=" + text + ", "
        + "url=" + url
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LinkFragment) {
      LinkFragment that = (LinkFragment) o;
      // Each nullable field matches when both sides are null or both are equal. Because instanceof
      // is used, an instance of a subclass can also compare equal.
      return this.__typename.equals(that.__typename)
        && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
        && ((this.url == null) ? (that.url == null) : this.url.equals(that.url));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The flag, not a zero check, guards the cache, so a hash that happens to equal 0 is still
    // computed only once.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Three rounds of multiply by 1000003 then XOR, one per field, in declaration order.
      // Swapping the order changes the hash but not equality.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (text == null) ? 0 : text.hashCode();
      h *= 1000003;
      h ^= (url == null) ? 0 : url.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<LinkFragment> {
    @Override
    public LinkFragment map(ResponseReader reader) {
      // If the reader yields null for __typename, the constructor call below throws rather than
      // building an instance.
      final String __typename = reader.readString($responseFields[0]);
      final String text = reader.readString($responseFields[1]);
      final String url = reader.readString($responseFields[2]);
      return new LinkFragment(__typename, text, url);
    }
  }
}
