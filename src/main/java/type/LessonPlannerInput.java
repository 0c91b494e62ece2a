/*
 * Holds the fields for adding or updating a lesson planner as an immutable value that Apollo can
 * serialize as a GraphQL input object. Callers get a Builder from builder(), set fields through
 * its chained setters and call build(), which rejects a missing required string before the
 * package-private constructor stores every value. Required strings and level are kept plainly,
 * while each optional field is wrapped in an Input that records whether it was ever set.
 * marshaller() then writes the required fields unconditionally and the optional ones only when
 * defined, so an unset optional field is left out of the serialized input entirely.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Custom type to add/update a lesson planner
 */
public final class LessonPlannerInput {
  private final @Nonnull String groupId;

  private final Input<String> parentId;

  private final @Nonnull String schoolId;

  private final @Nonnull String classId;

  private final @Nonnull String subjectId;

  private final @Nonnull String title;

  private final Input<String> description;

  private final Input<Integer> order;

  private final int level;

  private final Input<String> createdBy;

  private final Input<String> createdAt;

  private final Input<String> updatedBy;

  private final Input<String> updatedAt;

  private final Input<Boolean> deleted;

  /**
   * Package-private, so outside the type package instances come only from Builder.build(); the
   * arguments are stored as passed, with no checks of their own.
   */
  LessonPlannerInput(@Nonnull String groupId, Input<String> parentId, @Nonnull String schoolId,
      @Nonnull String classId, @Nonnull String subjectId, @Nonnull String title,
      Input<String> description, Input<Integer> order, int level, Input<String> createdBy,
      Input<String> createdAt, Input<String> updatedBy, Input<String> updatedAt,
      Input<Boolean> deleted) {
    this.groupId = groupId;
    this.parentId = parentId;
    this.schoolId = schoolId;
    this.classId = classId;
    this.subjectId = subjectId;
    this.title = title;
    this.description = description;
    this.order = order;
    this.level = level;
    this.createdBy = createdBy;
    this.createdAt = createdAt;
    this.updatedBy = updatedBy;
    this.updatedAt = updatedAt;
    this.deleted = deleted;
  }

  @Nonnull
  public String groupId() {
    return this.groupId;
  }

  @Nullable
  public String parentId() {
    // Returns null both when parentId was never set and when it was set to null; the two cases
    // differ only in the defined flag, which marshaller() reads directly.
    return this.parentId.value;
  }

  @Nonnull
  public String schoolId() {
    return this.schoolId;
  }

  @Nonnull
  public String classId() {
    return this.classId;
  }

  @Nonnull
  public String subjectId() {
    return this.subjectId;
  }

  @Nonnull
  public String title() {
    return this.title;
  }

  @Nullable
  public String description() {
    return this.description.value;
  }

  @Nullable
  public Integer order() {
    return this.order.value;
  }

  public int level() {
    return this.level;
  }

  @Nullable
  public String createdBy() {
    return this.createdBy.value;
  }

  @Nullable
  public String createdAt() {
    return this.createdAt.value;
  }

  @Nullable
  public String updatedBy() {
    return this.updatedBy.value;
  }

  @Nullable
  public String updatedAt() {
    return this.updatedAt.value;
  }

  @Nullable
  public Boolean deleted() {
    return this.deleted.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller reads this instance's final fields whenever marshal runs, so
    // repeated calls write the same values, with keys in declaration order.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("groupId", groupId);
        // Optional fields are skipped when absent, so leaving one unset omits its key instead of
        // sending a value.
        if (parentId.defined) {
          writer.writeString("parentId", parentId.value);
        }
        writer.writeString("schoolId", schoolId);
        writer.writeString("classId", classId);
        writer.writeString("subjectId", subjectId);
        writer.writeString("title", title);
        if (description.defined) {
          writer.writeString("description", description.value);
        }
        if (order.defined) {
          writer.writeInt("order", order.value);
        }
        // level is a primitive with no defined flag, so it is always written; a builder that never
        // called level(int) sends 0.
        writer.writeInt("level", level);
        if (createdBy.defined) {
          writer.writeString("createdBy", createdBy.value);
        }
        if (createdAt.defined) {
          writer.writeString("createdAt", createdAt.value);
        }
        if (updatedBy.defined) {
          writer.writeString("updatedBy", updatedBy.value);
        }
        if (updatedAt.defined) {
          writer.writeString("updatedAt", updatedAt.value);
        }
        if (deleted.defined) {
          writer.writeBoolean("deleted", deleted.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String groupId;

    /**
     * Optional builder fields start absent; a setter call swaps in Input.fromNullable, so even
     * passing null marks the field as defined and marshal then writes the key with a null value.
     */
    private Input<String> parentId = Input.absent();

    private @Nonnull String schoolId;

    private @Nonnull String classId;

    private @Nonnull String subjectId;

    private @Nonnull String title;

    private Input<String> description = Input.absent();

    private Input<Integer> order = Input.absent();

    /**
     * Defaults to 0 and is not checked by build(), unlike the required strings.
     */
    private int level;

    private Input<String> createdBy = Input.absent();

    private Input<String> createdAt = Input.absent();

    private Input<String> updatedBy = Input.absent();

    private Input<String> updatedAt = Input.absent();

    private Input<Boolean> deleted = Input.absent();

    Builder() {
    }

    /**
     * Required setters store the argument as given; a null here is caught only later, in build().
     */
    public Builder groupId(@Nonnull String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder parentId(@Nullable String parentId) {
      this.parentId = Input.fromNullable(parentId);
      return this;
    }

    public Builder schoolId(@Nonnull String schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public Builder classId(@Nonnull String classId) {
      this.classId = classId;
      return this;
    }

    public Builder subjectId(@Nonnull String subjectId) {
      this.subjectId = subjectId;
      return this;
    }

    public Builder title(@Nonnull String title) {
      this.title = title;
      return this;
    }

    public Builder description(@Nullable String description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder order(@Nullable Integer order) {
      this.order = Input.fromNullable(order);
      return this;
    }

    public Builder level(int level) {
      this.level = level;
      return this;
    }

    public Builder createdBy(@Nullable String createdBy) {
      this.createdBy = Input.fromNullable(createdBy);
      return this;
    }

    public Builder createdAt(@Nullable String createdAt) {
      this.createdAt = Input.fromNullable(createdAt);
      return this;
    }

    public Builder updatedBy(@Nullable String updatedBy) {
      this.updatedBy = Input.fromNullable(updatedBy);
      return this;
    }

    public Builder updatedAt(@Nullable String updatedAt) {
      this.updatedAt = Input.fromNullable(updatedAt);
      return this;
    }

    public Builder deleted(@Nullable Boolean deleted) {
      this.deleted = Input.fromNullable(deleted);
      return this;
    }

    public LessonPlannerInput build() {
      // Checks run in field order, so when several required strings are missing the failure names
      // the first, e.g. groupId before schoolId; optional fields and level are not checked at all.
      Utils.checkNotNull(groupId, "groupId == null");
      Utils.checkNotNull(schoolId, "schoolId == null");
      Utils.checkNotNull(classId, "classId == null");
      Utils.checkNotNull(subjectId, "subjectId == null");
      Utils.checkNotNull(title, "title == null");
      return new LessonPlannerInput(groupId, parentId, schoolId, classId, subjectId, title,
          description, order, level, createdBy, createdAt, updatedBy, updatedAt, deleted);
    }
  }
}
