/*
 * Holds a bedConfiguration selection as an immutable value with a required type name and an
 * optional quantity read as a boxed Double. The Mapper reads the fields in $responseFields order
 * and the marshaller writes them in the same order. equals and hashCode use Double's own
 * comparison and hashing for quantity.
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

public class BedConfigurationFragment implements GraphqlFragment {
  /**
   * Index 0 is required and index 1, quantity, is an optional double field; both the Mapper and
   * the marshaller rely on this order.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("quantity", "quantity", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final String FRAGMENT_DEFINITION = "fragment bedConfigurationFragment on bedConfiguration {\n"
      + "  __typename\n"
      + "  quantity\n"
      + "}";

  final String __typename;

  final Double quantity;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public BedConfigurationFragment(String __typename, Double quantity) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    // quantity may be null when the reply omits it or sends null.
    this.quantity = quantity;
  }

  public String __typename() {
    return this.__typename;
  }

  public Double quantity() {
    return this.quantity;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // A null quantity is passed to the writer as is.
        writer.writeDouble($responseFields[1], quantity);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "BedConfigurationFragment{"
        + "__typename=" + __typename + ", "
        + "quantity=" + quantity
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BedConfigurationFragment) {
      BedConfigurationFragment that = (BedConfigurationFragment) o;
      // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while two NaN values are
      // equal.
      return this.__typename.equals(that.__typename)
        && ((this.quantity == null) ? (that.quantity == null) : this.quantity.equals(that.quantity));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      // Double.hashCode is derived from the value's bits, consistent with the equals rule above.
      h ^= (quantity == null) ? 0 : quantity.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<BedConfigurationFragment> {
    @Override
    public BedConfigurationFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // The boxed result may be null because the field is optional.
      final Double quantity = reader.readDouble($responseFields[1]);
      return new BedConfigurationFragment(__typename, quantity);
    }
  }
}
