/*
 * Immutable holder for the five string fields of a categories response, each of which must be
 * non-null. The constructor checks the fields in order and the accessors return them. equals,
 * hashCode and toString are built from all five fields, so two instances with equal values count
 * as equal, and subclasses add JSON and parcel handling on top of this state.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_CategoriesResponseDto extends CategoriesResponseDto {

  private final String id;
  private final String companyId;
  private final String active;
  private final String registerApproved;
  private final String categories;

  $$AutoValue_CategoriesResponseDto(
      String id,
      String companyId,
      String active,
      String registerApproved,
      String categories) {
    // Each check throws NullPointerException naming the first missing field, so a JSON reply
    // without "company_id" fails here with "Null companyId".
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (companyId == null) {
      throw new NullPointerException("Null companyId");
    }
    this.companyId = companyId;
    if (active == null) {
      throw new NullPointerException("Null active");
    }
    this.active = active;
    if (registerApproved == null) {
      throw new NullPointerException("Null registerApproved");
    }
    this.registerApproved = registerApproved;
    if (categories == null) {
      throw new NullPointerException("Null categories");
    }
    this.categories = categories;
  }

  @Override
  public String id() {
    return id;
  }

  @SerializedName("company_id")
  @Override
  public String companyId() {
    return companyId;
  }

  @Override
  public String active() {
    return active;
  }

  @SerializedName("register_approved")
  @Override
  public String registerApproved() {
    return registerApproved;
  }

  @Override
  public String categories() {
    return categories;
  }

  @Override
  public String toString() {
    return "CategoriesResponseDto{"
        + "id=" + id + ", "
        + "companyId=" + companyId + ", "
        + "active=" + active + ", "
        + "registerApproved=" + registerApproved + ", "
        + "categories=" + categories
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CategoriesResponseDto) {
      CategoriesResponseDto that = (CategoriesResponseDto) o;
      // Compares through the other object's accessors, so any CategoriesResponseDto subclass
      // holding the same five values is equal; the fields are known non-null, so this side needs
      // no null guards.
      return (this.id.equals(that.id()))
           && (this.companyId.equals(that.companyId()))
           && (this.active.equals(that.active()))
           && (this.registerApproved.equals(that.registerApproved()))
           && (this.categories.equals(that.categories()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field's hash in turn: h starts at 1, is multiplied by 1000003, then XORed with
    // the next field's hash, so field order matters and swapping two values usually changes the
    // result.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= companyId.hashCode();
    h *= 1000003;
    h ^= active.hashCode();
    h *= 1000003;
    h ^= registerApproved.hashCode();
    h *= 1000003;
    h ^= categories.hashCode();
    return h;
  }

}
