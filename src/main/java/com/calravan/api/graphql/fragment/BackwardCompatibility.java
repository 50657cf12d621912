/*
 * Holds a backwardCompatibility selection as an immutable value with a required type name and an
 * optional jobRequestId string. Mapper reads both fields in $responseFields order, and the
 * marshaller writes them back in the same order. equals, hashCode and toString all cover both
 * fields.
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

public class BackwardCompatibility implements GraphqlFragment {
  /**
   * Index 0 is required and index 1 is optional; the Mapper and the marshaller both rely on this
   * order.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("jobRequestId", "jobRequestId", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment backwardCompatibility on backwardCompatibility {\n"
      + "  __typename\n"
      + "  jobRequestId\n"
      + "}";

  final String __typename;

  final String jobRequestId;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public BackwardCompatibility(String __typename, String jobRequestId) {
    // Only the type name is enforced; a missing jobRequestId is kept as null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.jobRequestId = jobRequestId;
  }

  public String __typename() {
    return this.__typename;
  }

  public String jobRequestId() {
    return this.jobRequestId;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], jobRequestId);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "BackwardCompatibility{"
        + "__typename=" + __typename + ", "
        + "jobRequestId=" + jobRequestId
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackwardCompatibility) {
      BackwardCompatibility that = (BackwardCompatibility) o;
      // A null jobRequestId equals only another null jobRequestId.
      return this.__typename.equals(that.__typename)
        && ((this.jobRequestId == null) ? (that.jobRequestId == null) : this.jobRequestId.equals(that.jobRequestId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With hash t for __typename and jobRequestId null, h = (1000003 ^ t) * 1000003, then XOR 0,
    // with int overflow wrapping; the result is cached after the first call.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (jobRequestId == null) ? 0 : jobRequestId.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<BackwardCompatibility> {
    @Override
    public BackwardCompatibility map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // A null jobRequestId from the reader passes straight through to the constructor.
      final String jobRequestId = reader.readString($responseFields[1]);
      return new BackwardCompatibility(__typename, jobRequestId);
    }
  }
}
