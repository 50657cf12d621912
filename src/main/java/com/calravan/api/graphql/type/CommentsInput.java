/*
 * Immutable GraphQL input bundling a comment's metadata input, the comment input and an optional
 * client mutation id, assembled through Builder and serialized by marshaller(). Builder.build
 * requires both nested inputs, while the mutation id stays absent unless a setter supplies it.
 * marshal hands the two nested objects to their own marshallers and writes clientMutationId only
 * when its Input is defined. equals and hashCode cover all three fields, and the hash is computed
 * once and then cached.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * Object containing the fields of a comment mutation
 **/
public final class CommentsInput implements InputType {
  private final CommentMetaDataInput commentMetaDataInput;

  private final CommentInput commentInput;

  private final Input<String> clientMutationId;

  /**
   * Holds the computed hash; it is read only after hashCodeMemoized is true, and volatile makes
   * both fields visible across threads.
   */
  private transient volatile int hashCodeCache;

  private transient volatile boolean hashCodeMemoized;

  CommentsInput(
      CommentMetaDataInput commentMetaDataInput, CommentInput commentInput,
      Input<String> clientMutationId) {
    this.commentMetaDataInput = commentMetaDataInput;
    this.commentInput = commentInput;
    this.clientMutationId = clientMutationId;
  }

  public CommentMetaDataInput commentMetaDataInput() {
    return commentMetaDataInput;
  }

  public CommentInput commentInput() {
    return commentInput;
  }

  /**
   * A client side unique identifier of the input
   */
  public String clientMutationId() {
    // Unwraps the Input, so the result is null both when the id was never set and when it was set
    // to null; the two cases differ only when marshalling.
    return this.clientMutationId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeObject("commentMetaDataInput", commentMetaDataInput.marshaller());
        writer.writeObject("commentInput", commentInput.marshaller());
        // fromNullable(null) still marks the Input defined, so an explicit null is written; only
        // an absent Input leaves the field out of the request.
        if (CommentsInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", CommentsInput.this.clientMutationId.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!hashCodeMemoized) {
      int h = 1;
      // Starts at 1, and for each field multiplies by 1000003 (wrapping on int overflow) and XORs
      // in that field's hash, so the first step yields 1000003 ^ commentMetaDataInput.hashCode()
      // and field order changes the result.
      h *= 1000003;
      h ^= commentMetaDataInput.hashCode();
      h *= 1000003;
      h ^= commentInput.hashCode();
      h *= 1000003;
      h ^= clientMutationId.hashCode();
      hashCodeCache = h;
      hashCodeMemoized = true;
    }
    return hashCodeCache;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CommentsInput) {
      CommentsInput that = (CommentsInput) o;
      return this.commentMetaDataInput.equals(that.commentMetaDataInput)
       && this.commentInput.equals(that.commentInput)
       && this.clientMutationId.equals(that.clientMutationId);
    }
    return false;
  }

  public static final class Builder {
    private CommentMetaDataInput commentMetaDataInput;

    private CommentInput commentInput;

    /**
     * Defaults to absent, so a builder whose id setter is never called produces an input that
     * omits clientMutationId entirely.
     */
    private Input<String> clientMutationId = Input.<String>absent();

    Builder() {
    }

    public Builder commentMetaDataInput(CommentMetaDataInput commentMetaDataInput) {
      this.commentMetaDataInput = commentMetaDataInput;
      return this;
    }

    public Builder commentInput(CommentInput commentInput) {
      this.commentInput = commentInput;
      return this;
    }

    /**
     * A client side unique identifier of the input
     */
    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.<String>fromNullable(clientMutationId);
      return this;
    }

    /**
     * A client side unique identifier of the input
     */
    public Builder clientMutationIdInput(Input<String> clientMutationId) {
      // Takes the wrapper as is, letting callers pass an absent Input again; a null wrapper fails
      // here with a NullPointerException.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public CommentsInput build() {
      // Fails fast with a NullPointerException naming the first missing nested input, checked
      // metadata first.
      Utils.checkNotNull(commentMetaDataInput, "commentMetaDataInput == null");
      Utils.checkNotNull(commentInput, "commentInput == null");
      return new CommentsInput(commentMetaDataInput, commentInput, clientMutationId);
    }
  }
}
