/*
 * Carries one user's completion progress on a lesson planner as an immutable GraphQL input object
 * for Apollo. A Builder collects values through chained setters, and build() verifies that the
 * seven required strings are non-null before passing them, together with the optional Input
 * wrappers, to the package-private constructor. Unlike the planner input, the required set here
 * includes description, both time strings and status, leaving only the audit fields and divisionId
 * optional. marshaller() writes every required string and then each optional field only if its
 * setter was called.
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
 * Custom type to track a lesson planner completion progress for a user
 */
public final class LessonPlannerProgressInput {
  private final @Nonnull String groupId;

  private final @Nonnull String lessonPlannerId;

  private final @Nonnull String userId;

  private final @Nonnull String description;

  private final @Nonnull String startTime;

  private final @Nonnull String completedTime;

  private final @Nonnull String status;

  private final Input<String> createdBy;

  private final Input<String> createdAt;

  private final Input<String> updatedBy;

  private final Input<String> updatedAt;

  private final Input<String> divisionId;

  /**
   * Stores values without validation, so build() is the only place the non-null rule for required
   * strings is enforced.
   */
  LessonPlannerProgressInput(@Nonnull String groupId, @Nonnull String lessonPlannerId,
      @Nonnull String userId, @Nonnull String description, @Nonnull String startTime,
      @Nonnull String completedTime, @Nonnull String status, Input<String> createdBy,
      Input<String> createdAt, Input<String> updatedBy, Input<String> updatedAt,
      Input<String> divisionId) {
    this.groupId = groupId;
    this.lessonPlannerId = lessonPlannerId;
    this.userId = userId;
    this.description = description;
    this.startTime = startTime;
    this.completedTime = completedTime;
    this.status = status;
    this.createdBy = createdBy;
    this.createdAt = createdAt;
    this.updatedBy = updatedBy;
    this.updatedAt = updatedAt;
    this.divisionId = divisionId;
  }

  @Nonnull
  public String groupId() {
    return this.groupId;
  }

  @Nonnull
  public String lessonPlannerId() {
    return this.lessonPlannerId;
  }

  @Nonnull
  public String userId() {
    return this.userId;
  }

  /**
   * Non-null here, unlike the planner input's optional description, so an entry cannot be built
   * without one, though an empty string passes.
   */
  @Nonnull
  public String description() {
    return this.description;
  }

  @Nonnull
  public String startTime() {
    return this.startTime;
  }

  /**
   * build() demands a completedTime alongside startTime; no ordering or format check between the
   * two time strings is made here.
   */
  @Nonnull
  public String completedTime() {
    return this.completedTime;
  }

  @Nonnull
  public String status() {
    return this.status;
  }

  /**
   * Returns null for both an unset and an explicitly null createdBy; marshal tells them apart
   * through the defined flag.
   */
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
  public String divisionId() {
    return this.divisionId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The seven required values are written without any defined check; they are guaranteed
        // non-null only because build() checked them.
        writer.writeString("groupId", groupId);
        writer.writeString("lessonPlannerId", lessonPlannerId);
        writer.writeString("userId", userId);
        writer.writeString("description", description);
        writer.writeString("startTime", startTime);
        writer.writeString("completedTime", completedTime);
        writer.writeString("status", status);
        // Each optional key is emitted only when its setter was called, so unset audit fields and
        // divisionId are omitted rather than sent as null.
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
        if (divisionId.defined) {
          writer.writeString("divisionId", divisionId.value);
        }
      }
    };
  }

  public static final class Builder {
    private @Nonnull String groupId;

    private @Nonnull String lessonPlannerId;

    private @Nonnull String userId;

    private @Nonnull String description;

    private @Nonnull String startTime;

    private @Nonnull String completedTime;

    private @Nonnull String status;

    /**
     * Starts absent; createdBy(...) replaces it with Input.fromNullable, which counts as defined
     * even for a null argument.
     */
    private Input<String> createdBy = Input.absent();

    private Input<String> createdAt = Input.absent();

    private Input<String> updatedBy = Input.absent();

    private Input<String> updatedAt = Input.absent();

    private Input<String> divisionId = Input.absent();

    Builder() {
    }

    public Builder groupId(@Nonnull String groupId) {
      this.groupId = groupId;
      return this;
    }

    public Builder lessonPlannerId(@Nonnull String lessonPlannerId) {
      this.lessonPlannerId = lessonPlannerId;
      return this;
    }

    public Builder userId(@Nonnull String userId) {
      this.userId = userId;
      return this;
    }

    /**
     * Stores the argument unchecked; a null is reported only when build() runs.
     */
    public Builder description(@Nonnull String description) {
      this.description = description;
      return this;
    }

    public Builder startTime(@Nonnull String startTime) {
      this.startTime = startTime;
      return this;
    }

    public Builder completedTime(@Nonnull String completedTime) {
      this.completedTime = completedTime;
      return this;
    }

    public Builder status(@Nonnull String status) {
      this.status = status;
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

    public Builder divisionId(@Nullable String divisionId) {
      this.divisionId = Input.fromNullable(divisionId);
      return this;
    }

    public LessonPlannerProgressInput build() {
      // Checking stops at the first null in this order, e.g. with userId and status both unset the
      // failure message is "userId == null".
      Utils.checkNotNull(groupId, "groupId == null");
      Utils.checkNotNull(lessonPlannerId, "lessonPlannerId == null");
      Utils.checkNotNull(userId, "userId == null");
      Utils.checkNotNull(description, "description == null");
      Utils.checkNotNull(startTime, "startTime == null");
      Utils.checkNotNull(completedTime, "completedTime == null");
      Utils.checkNotNull(status, "status == null");
      return new LessonPlannerProgressInput(groupId, lessonPlannerId, userId, description, startTime, completedTime, status, createdBy, createdAt, updatedBy, updatedAt, divisionId);
    }
  }
}
