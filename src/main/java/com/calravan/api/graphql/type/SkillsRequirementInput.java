/*
 * Holds a skill id and a requirement type as a GraphQL input object and writes them out through
 * Apollo's InputFieldWriter. Callers fill in the nested Builder, which starts both fields as
 * absent, and build hands the wrappers unchanged to the package-private constructor. The
 * marshaller writes only fields whose Input is defined, so an unset field is left out of the
 * request entirely, while a field that was set is written even when its value is null. hashCode
 * and equals work on the Input wrappers rather than on the bare values, and the hash is computed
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
 * Attributes for Skill Requirement input
 */
public final class SkillsRequirementInput implements InputType {
  /**
   * Stays absent unless a builder setter assigns it; the getter returns null both when the field
   * is absent and when it is defined as null.
   */
  private final Input<String> skillId;

  /**
   * requirement type
   */
  private final Input<SkillDependencyEnum> dependency;

  /**
   * Cached result of hashCode, valid only once the memo flag below is true.
   */
  private transient volatile int $hashCode;

  /**
   * Written after the hash, so a reader that sees true also finds the stored hash; two threads
   * racing here only compute the same value twice, because every input field is final.
   */
  private transient volatile boolean $hashCodeMemoized;

  SkillsRequirementInput(Input<String> skillId, Input<SkillDependencyEnum> dependency) {
    this.skillId = skillId;
    this.dependency = dependency;
  }

  public String skillId() {
    return this.skillId.value;
  }

  /**
   * requirement type
   */
  public SkillDependencyEnum dependency() {
    return this.dependency.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (skillId.defined) {
          writer.writeString("skillId", skillId.value);
        }
        if (dependency.defined) {
          // The enum goes over the wire as its rawValue string, and a defined null is written as
          // an explicit null.
          writer.writeString("dependency", dependency.value != null ? dependency.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Folds each wrapper's hash in a fixed order, h = ((1 * 1000003) ^ skillId) * 1000003 ^
    // dependency, with int overflow wrapping silently.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= skillId.hashCode();
      h *= 1000003;
      h ^= dependency.hashCode();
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
    if (o instanceof SkillsRequirementInput) {
      SkillsRequirementInput that = (SkillsRequirementInput) o;
      return this.skillId.equals(that.skillId)
       && this.dependency.equals(that.dependency);
    }
    return false;
  }

  public static final class Builder {
    private Input<String> skillId = Input.absent();

    private Input<SkillDependencyEnum> dependency = Input.absent();

    Builder() {
    }

    public Builder skillId(String skillId) {
      // Any call marks the field defined, so passing null here makes marshal write "skillId": null
      // instead of leaving the field out.
      this.skillId = Input.fromNullable(skillId);
      return this;
    }

    /**
     * requirement type
     */
    public Builder dependency(SkillDependencyEnum dependency) {
      this.dependency = Input.fromNullable(dependency);
      return this;
    }

    public Builder skillIdInput(Input<String> skillId) {
      // Takes a ready-made wrapper, so Input.absent() can be passed to take the field back out; a
      // null wrapper throws NullPointerException with the given message.
      this.skillId = Utils.checkNotNull(skillId, "skillId == null");
      return this;
    }

    public Builder dependencyInput(Input<SkillDependencyEnum> dependency) {
      this.dependency = Utils.checkNotNull(dependency, "dependency == null");
      return this;
    }

    public SkillsRequirementInput build() {
      return new SkillsRequirementInput(skillId, dependency);
    }
  }
}
