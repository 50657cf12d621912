/*
 * Holds one immutable publisher record (type name, publisher id and publish time) read from a
 * GraphQL response and can write it back out. The nested Mapper reads the three values in the
 * order given by the shared $responseFields table and passes them to the constructor. marshaller()
 * writes them back using the same table indices, so the table, the Mapper and the marshaller must
 * stay in step. toString and hashCode are computed lazily and cached in transient volatile fields.
 */
package com.calravan.api.graphql.fragment;

import com.apollographql.apollo.api.GraphqlFragment;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calravan.api.graphql.type.CustomType;

import java.util.Collections;
import java.util.Date;

public class PublisherDataFragment implements GraphqlFragment {
  final String __typename;

  final String publisherId;

  final Date publishedAt;

  public PublisherDataFragment(String __typename, String publisherId, Date publishedAt) {
    // Only the type name is required; an absent publisherId or publishedAt is stored as null, and
    // the methods below handle that case.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.publisherId = publisherId;
    this.publishedAt = publishedAt;
  }

  public String __typename() {
    return this.__typename;
  }

  public String publisherId() {
    return this.publisherId;
  }

  public Date publishedAt() {
    return this.publishedAt;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Each write uses the same $responseFields index that the Mapper reads from, so reordering
        // the table changes both directions at once.
        writer.writeString($responseFields[0], PublisherDataFragment.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], PublisherDataFragment.this.publisherId);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], PublisherDataFragment.this.publishedAt);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built once from the final fields and then reused; two threads racing here
    // build equal strings.
    if ($toString == null) {
      $toString = "PublisherDataFragment{"
        + "__typename=" + __typename + ", "
        + "publisherId=" + publisherId + ", "
        + "publishedAt=" + publishedAt
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PublisherDataFragment) {
      PublisherDataFragment that = (PublisherDataFragment) o;
      // __typename can be compared directly because the constructor rejects null; the other two
      // fields treat two nulls as equal.
      return this.__typename.equals(that.__typename)
       && (this.publisherId == null ? that.publisherId == null : this.publisherId.equals(that.publisherId))
       && (this.publishedAt == null ? that.publishedAt == null : this.publishedAt.equals(that.publishedAt));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starting from 1, each step multiplies by 1000003 and XORs in one field hash, for example 1
      // * 1000003 = 1000003 and then XOR the type name hash; int overflow simply wraps, and a null
      // field XORs 0, leaving the product unchanged.
      int h1 = 1;
      h1 *= 1000003;
      h1 ^= __typename.hashCode();
      h1 *= 1000003;
      h1 ^= (publisherId == null) ? 0 : publisherId.hashCode();
      h1 *= 1000003;
      h1 ^= (publishedAt == null) ? 0 : publishedAt.hashCode();
      $hashCode = h1;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Index 0 is the non-null type name, and indices 1 and 2 are nullable custom scalars mapped
   * through CustomType.ID and CustomType.DATETIME.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("publisherId", "publisherId", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("publishedAt", "publishedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment PublisherDataFragment on PublisherDataType {\n"
      + "  __typename\n"
      + "  publisherId\n"
      + "  publishedAt\n"
      + "}";

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public static final class Mapper implements ResponseFieldMapper<PublisherDataFragment> {
    @Override
    public PublisherDataFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String publisherId = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      // The Date instance comes from whichever adapter the client registers for
      // CustomType.DATETIME, not from this class.
      final Date publishedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
      return new PublisherDataFragment(__typename, publisherId, publishedAt);
    }
  }
}
