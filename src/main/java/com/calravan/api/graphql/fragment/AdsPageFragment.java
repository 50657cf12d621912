/*
 * Holds one AdsPage selection as an immutable value: a required type name, three optional strings
 * and an optional link. The link's own fields come from linkFragment. FRAGMENT_DEFINITION is the
 * selection text. $responseFields lists the same fields in the order the Mapper reads them and the
 * marshaller writes them. Reading a link runs Link.Mapper, which takes the link's type name and
 * then lets Fragments.Mapper build a LinkFragment from the same reader. Writing mirrors this, so
 * the link's fragment fields appear beside its __typename rather than in a further nested object.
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

public class AdsPageFragment implements GraphqlFragment {
  /**
   * The marshaller and Mapper address these entries by index 0 to 4, so the order matters; only
   * __typename is non-optional, and link is an object field with no arguments.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("pictureIdentifier", "pictureIdentifier", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("link", "link", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Selection text for the adsPageFragment spread; it must select the same fields that
   * $responseFields describes, and it spreads linkFragment inside link.
   */
  public static final String FRAGMENT_DEFINITION = "fragment adsPageFragment on AdsPage {\n"
      + "  __typename\n"
      + "  name\n"
      + "  text\n"
      + "  pictureIdentifier\n"
      + "  link {\n"
      + "    __typename\n"
      + "    ...linkFragment\n"
      + "  }\n"
      + "}";

  final String __typename;

  final String name;

  final String text;

  final String pictureIdentifier;

  final AdsPageFragment.Link link;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public AdsPageFragment(String __typename, String name, String text, String pictureIdentifier, AdsPageFragment.Link link) {
    // Only __typename is checked for null; the other four values may be null as the reply allows.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.name = name;
    this.text = text;
    this.pictureIdentifier = pictureIdentifier;
    this.link = link;
  }

  public String __typename() {
    return this.__typename;
  }

  public String name() {
    return this.name;
  }

  public String text() {
    return this.text;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier;
  }

  public AdsPageFragment.Link link() {
    return this.link;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], name);
        writer.writeString($responseFields[2], text);
        writer.writeString($responseFields[3], pictureIdentifier);
        // A null link is written as a null object; otherwise Link's marshaller writes its type
        // name and fragment fields.
        writer.writeObject($responseFields[4], link != null ? link.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "AdsPageFragment{"
        + "__typename=" + __typename + ", "
        + "name=" + name + ", "
        + "text=" + text + ", "
        + "pictureIdentifier=" + pictureIdentifier + ", "
        + "link=" + link
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdsPageFragment) {
      AdsPageFragment that = (AdsPageFragment) o;
      // __typename is compared directly since the constructor guarantees it; the rest are
      // null-aware, and link delegates to Link.equals, which in turn compares its Fragments.
      return this.__typename.equals(that.__typename)
        && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
        && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
        && ((this.pictureIdentifier == null) ? (that.pictureIdentifier == null) : this.pictureIdentifier.equals(that.pictureIdentifier))
        && ((this.link == null) ? (that.link == null) : this.link.equals(that.link));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each of the five fields, h is multiplied by 1000003 and then XORed with that field's
    // hash (0 for null). With hash t for __typename and all other fields null, h = (1000003 ^ t) *
    // 1000003^4, with int wraparound; the result depends on field order, so swapping name and text
    // values changes it.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (text == null) ? 0 : text.hashCode();
      h *= 1000003;
      h ^= (pictureIdentifier == null) ? 0 : pictureIdentifier.hashCode();
      h *= 1000003;
      h ^= (link == null) ? 0 : link.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<AdsPageFragment> {
    /**
     * Reused across map calls so each AdsPage read does not create a new Link mapper.
     */
    final AdsPageFragment.Link.Mapper linkFieldMapper = new AdsPageFragment.Link.Mapper();

    @Override
    public AdsPageFragment map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String name = reader.readString($responseFields[1]);
      final String text = reader.readString($responseFields[2]);
      final String pictureIdentifier = reader.readString($responseFields[3]);
      // The callback receives the reader for the link object and passes it to the Link mapper; a
      // null link stays null, which the constructor accepts.
      final AdsPageFragment.Link link = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<AdsPageFragment.Link>() {
        @Override
        public AdsPageFragment.Link read(ResponseReader reader) {
          return linkFieldMapper.map(reader);
        }
      });
      return new AdsPageFragment(__typename, name, text, pictureIdentifier, link);
    }
  }

  /**
   * A link object reduced to its type name plus a Fragments holder; the constructor requires both.
   */
  public static class Link {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Never null after construction, so the marshaller, equals and hashCode call into it without
     * guards.
     */
    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Link(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // LinkFragment's fields are written into this same writer after __typename, so they land
          // in the link object beside the type name.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Link{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AdsPageFragment.Link) {
        AdsPageFragment.Link that = (AdsPageFragment.Link) o;
        return this.__typename.equals(that.__typename)
          && this.fragments.equals(that.fragments);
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AdsPageFragment.Link> {
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public AdsPageFragment.Link map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The same reader is passed on rather than a nested one, so the fragment's fields are read
        // from the link object itself.
        final Fragments fragments = fragmentsFieldMapper.map(reader);
        return new AdsPageFragment.Link(__typename, fragments);
      }
    }

    /**
     * Wrapper for the fragment spreads on a link; here there is exactly one, linkFragment, and it
     * is required.
     */
    public static class Fragments {
      final LinkFragment linkFragment;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(LinkFragment linkFragment) {
        this.linkFragment = Utils.checkNotNull(linkFragment, "linkFragment == null");
      }

      public LinkFragment linkFragment() {
        return this.linkFragment;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // writeFragment lets the fragment's marshaller write into the current object instead
            // of under a new key.
            writer.writeFragment(linkFragment.marshaller());
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "linkFragment=" + linkFragment
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.linkFragment.equals(that.linkFragment);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= linkFragment.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper implements ResponseFieldMapper<Fragments> {
        /**
         * Single descriptor handed to readFragment, keyed on __typename and with no conditions.
         */
        static final ResponseField[] $responseFields = {
          ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final LinkFragment.Mapper linkFragmentFieldMapper = new LinkFragment.Mapper();

        @Override
        public Fragments map(ResponseReader reader) {
          // A null result from readFragment makes the Fragments constructor fail with
          // "linkFragment == null".
          final LinkFragment linkFragment = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<LinkFragment>() {
            @Override
            public LinkFragment read(ResponseReader reader) {
              return linkFragmentFieldMapper.map(reader);
            }
          });
          return new Fragments(linkFragment);
        }
      }
    }
  }
}
