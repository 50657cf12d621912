/*
 * Maps one dynamic attribute from a GraphQL response to an immutable value and back. Mapper reads
 * the six fields described by $responseFields into the constructor, and marshaller() writes them
 * out again in the same index order. id is an ID custom scalar, group and label are strings, and
 * pictures and value are both lists of strings. As in CostFields, toString() and hashCode() are
 * computed once and cached, and equals() compares all six fields, with a null matching only a
 * null.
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
import java.util.List;

public class DynamicAttributeFragment implements GraphqlFragment {
  /**
   * Query text whose field order matches $responseFields indices 0 to 5, which the reader and
   * writer rely on.
   */
  public static final String FRAGMENT_DEFINITION = "fragment dynamicAttributeFragment on dynamicAttribute {\n"
      + "  __typename\n"
      + "  id\n"
      + "  group\n"
      + "  label\n"
      + "  pictures\n"
      + "  value\n"
      + "}";

  /**
   * Only __typename is marked non-optional. pictures and value are both list fields, so each is
   * read through a ListReader and written through a ListWriter over strings.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("group", "group", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("label", "label", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("pictures", "pictures", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  final String __typename;

  final String id;

  final String group;

  final String label;

  final List<String> pictures;

  /**
   * A list of strings, matching the list-typed entry at index 5.
   */
  final List<String> value;

  /**
   * Caches for toString() and hashCode(). The separate boolean flag tells a computed hash of 0
   * apart from one that has not been computed yet.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public DynamicAttributeFragment(String __typename, String id,
      String group, String label, List<String> pictures,
      List<String> value) {
    // The only required field. Its non-null guarantee lets equals() and hashCode() call methods on
    // it without a check.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.group = group;
    this.label = label;
    this.pictures = pictures;
    this.value = value;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public String group() {
    return this.group;
  }

  public String label() {
    return this.label;
  }

  public List<String> pictures() {
    return this.pictures;
  }

  public List<String> value() {
    return this.value;
  }

  @Override
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], group);
        writer.writeString($responseFields[3], label);
        // Both lists use the same kind of item writer, writing each element as a string. The cast
        // restores the element type that the raw ListWriter signature loses.
        writer.writeList($responseFields[4], pictures, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (String item : (List<String>) items) {
              listItemWriter.writeString(item);
            }
          }
        });
        writer.writeList($responseFields[5], value, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (String item : (List<String>) items) {
              listItemWriter.writeString(item);
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // Built once on the first call, so the cached string keeps the list contents as they were at
    // that time.
    if ($toString == null) {
      $toString = "DynamicAttributeFragment{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "group=" + group + ", "
          + "label=" + label + ", "
          + "pictures=" + pictures + ", "
          + "value=" + value
          + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DynamicAttributeFragment) {
      DynamicAttributeFragment that = (DynamicAttributeFragment) o;
      // Compares the same six fields that hashCode() mixes, so equal objects always hash equally.
      return this.__typename.equals(that.__typename)
       && (this.id == null ? that.id == null : this.id.equals(that.id))
       && (this.group == null ? that.group == null : this.group.equals(that.group))
       && (this.label == null ? that.label == null : this.label.equals(that.label))
       && (this.pictures == null ? that.pictures == null : this.pictures.equals(that.pictures))
       && (this.value == null ? that.value == null : this.value.equals(that.value));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same scheme as CostFields: start at 1, then for each of the six fields multiply by
    // 1000003 and XOR in its hash, with null adding 0. After the first field h is 1000003 XOR the
    // __typename hash, and each remaining null field only multiplies h again, wrapping on int
    // overflow.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (group == null) ? 0 : group.hashCode();
      h *= 1000003;
      h ^= (label == null) ? 0 : label.hashCode();
      h *= 1000003;
      h ^= (pictures == null) ? 0 : pictures.hashCode();
      h *= 1000003;
      h ^= (value == null) ? 0 : value.hashCode();
      // The hash is stored before the flag, so a thread that observes the flag also observes the
      // value.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<DynamicAttributeFragment> {
    @Override
    public DynamicAttributeFragment map(ResponseReader reader) {
      // Fields are read in index order and passed to the constructor in that same order.
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String group = reader.readString($responseFields[2]);
      final String label = reader.readString($responseFields[3]);
      // Each element of both lists is read as a plain string.
      final List<String> pictures = reader.readList($responseFields[4], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      final List<String> value = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readString();
        }
      });
      return new DynamicAttributeFragment(__typename, id, group, label, pictures, value);
    }
  }
}
