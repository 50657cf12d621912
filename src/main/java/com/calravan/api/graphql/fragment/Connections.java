/*
 * Holds the selections of the connections fragment as an immutable value: a required __typename
 * and an optional ownerRole. The nested Mapper reads both fields from a ResponseReader and builds
 * an instance. marshaller() writes the same two fields back through a ResponseWriter. Both paths
 * address fields by position in $responseFields, so index 0 and 1 must keep the same meaning in
 * the array, the mapper and the marshaller. equals, hashCode and toString cover both fields, and
 * the hash and the string are each computed once and then cached.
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

public class Connections implements GraphqlFragment {
  /**
   * The fourth argument is the optional flag: false for __typename, which the constructor enforces
   * as non-null, and true for ownerRole.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("ownerRole", "ownerRole", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment connections on connections {\n"
      + "  __typename\n"
      + "  ownerRole\n"
      + "}";

  final String __typename;

  final String ownerRole;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * A null __typename throws NullPointerException with the message shown, including when the
   * Mapper reads no value for it. A null ownerRole is kept as is.
   */
  public Connections(String __typename, String ownerRole) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.ownerRole = ownerRole;
  }

  public String __typename() {
    return this.__typename;
  }

  public String ownerRole() {
    return this.ownerRole;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], ownerRole);
      }
    };
  }

  @Override
  public String toString() {
    // Caching is possible because both fields are final. If two threads race here, both build an
    // equal string, and the volatile field makes either result visible.
    if ($toString == null) {
      $toString = "Connections{"
        + "__typename=" + __typename + ", "
        + "ownerRole=" + ownerRole
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Connections) {
      Connections that = (Connections) o;
      // __typename can be compared without a null check because the constructor rejects null.
      // ownerRole matches when both sides are null or both are equal strings.
      return this.__typename.equals(that.__typename)
        && ((this.ownerRole == null) ? (that.ownerRole == null) : this.ownerRole.equals(that.ownerRole));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // A separate flag is kept because a real hash of 0 would look the same as the unset default of
    // $hashCode.
    if (!$hashCodeMemoized) {
      int h = 1;
      // Starting from h = 1, the first multiply gives 1000003 and the typename hash is XORed in. A
      // null ownerRole then contributes 0 after the second multiply, and any int overflow simply
      // wraps.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (ownerRole == null) ? 0 : ownerRole.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<Connections> {
    @Override
    public Connections map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String ownerRole = reader.readString($responseFields[1]);
      return new Connections(__typename, ownerRole);
    }
  }
}
