/*
 * Immutable pair of the login reply's message and code strings, both required non-null, with
 * equals and hashCode based on the values of both fields.
 */
package com.cynoro.cynoro2.data;

abstract class $$AutoValue_LoginResponseDto extends LoginResponseDto {

  private final String apiMsg;
  private final String apiNum;

  $$AutoValue_LoginResponseDto(
      String apiMsg,
      String apiNum) {
    // A null apiMsg or apiNum throws here, so a JSON reply missing either key cannot produce an
    // instance.
    if (apiMsg == null) {
      throw new NullPointerException("Null apiMsg");
    }
    this.apiMsg = apiMsg;
    if (apiNum == null) {
      throw new NullPointerException("Null apiNum");
    }
    this.apiNum = apiNum;
  }

  @Override
  public String apiMsg() {
    return apiMsg;
  }

  @Override
  public String apiNum() {
    return apiNum;
  }

  @Override
  public String toString() {
    return "LoginResponseDto{"
        + "apiMsg=" + apiMsg + ", "
        + "apiNum=" + apiNum
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoginResponseDto) {
      LoginResponseDto that = (LoginResponseDto) o;
      return (this.apiMsg.equals(that.apiMsg()))
           && (this.apiNum.equals(that.apiNum()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR mixing as the categories response, folding in
    // apiMsg first and then apiNum.
    int h = 1;
    h *= 1000003;
    h ^= apiMsg.hashCode();
    h *= 1000003;
    h ^= apiNum.hashCode();
    return h;
  }

}
