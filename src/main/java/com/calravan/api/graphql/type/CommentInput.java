/*
 * Represents a comment payload in which every field is optional, and serializes only the fields
 * that were set. Each value is wrapped in Input and starts absent in Builder, so build needs no
 * checks and a comment can carry any mix of id, message and picture identifier. The marshaller
 * checks each wrapper's defined flag, writing the comment id as an ID custom scalar and the other
 * two as strings.
 */
package com.calravan.api.graphql.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class CommentInput implements InputType {
  private final Input<String> commentId;

  private final Input<String> message;

  private final Input<String> pictureIdentifier;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  CommentInput(Input<String> commentId, Input<String> message, Input<String> pictureIdentifier) {
    this.commentId = commentId;
    this.message = message;
    this.pictureIdentifier = pictureIdentifier;
  }

  /**
   * Returns null for both an absent id and an explicit null id; only the wrapper keeps that
   * difference.
   */
  public String commentId() {
    return this.commentId.value;
  }

  public String message() {
    return this.message.value;
  }

  public String pictureIdentifier() {
    return this.pictureIdentifier.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // For example, builder().message("hi").build() writes only the message key. commentId and
        // pictureIdentifier stay absent and are left out of the output entirely.
        if (commentId.defined) {
          writer.writeCustom("commentId", CustomType.ID, commentId.value != null ? commentId.value : null);
        }
        if (message.defined) {
          writer.writeString("message", message.value);
        }
        if (pictureIdentifier.defined) {
          writer.writeString("pictureIdentifier", pictureIdentifier.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // The wrappers are never null, because the builder starts them absent and the Input setters
      // reject null, so no null checks are needed.
      h ^= commentId.hashCode();
      h *= 1000003;
      h ^= message.hashCode();
      h *= 1000003;
      h ^= pictureIdentifier.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CommentInput) {
      CommentInput that = (CommentInput) o;
      return this.commentId.equals(that.commentId)
       && this.message.equals(that.message)
       && this.pictureIdentifier.equals(that.pictureIdentifier);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> commentId = Input.absent();

    private Input<String> message = Input.absent();

    private Input<String> pictureIdentifier = Input.absent();

    Builder() {
    }

    public Builder commentId(String commentId) {
      this.commentId = Input.fromNullable(commentId);
      return this;
    }

    public Builder message(String message) {
      this.message = Input.fromNullable(message);
      return this;
    }

    public Builder pictureIdentifier(String pictureIdentifier) {
      this.pictureIdentifier = Input.fromNullable(pictureIdentifier);
      return this;
    }

    /**
     * Accepts a prepared wrapper, for example an absent Input that undoes an earlier commentId
     * call; a null wrapper throws.
     */
    public Builder commentIdInput(Input<String> commentId) {
      this.commentId = Utils.checkNotNull(commentId, "commentId == null");
      return this;
    }

    public Builder messageInput(Input<String> message) {
      this.message = Utils.checkNotNull(message, "message == null");
      return this;
    }

    public Builder pictureIdentifierInput(Input<String> pictureIdentifier) {
      this.pictureIdentifier = Utils.checkNotNull(pictureIdentifier, "pictureIdentifier == null");
      return this;
    }

    /**
     * No field is required, so an untouched builder produces an input whose marshaller writes
     * nothing.
     */
    public CommentInput build() {
      return new CommentInput(commentId, message, pictureIdentifier);
    }
  }
}
