/*
 * Carries a contact submission from the add-contact dialog to its listener: name, phone, a checked
 * flag and a remark. Any field the sender does not set stays null or false.
 */
package cn.beldano.um3.ui.view;

public class CallRequest
{
  private String name;
  private String phone;
  boolean checked;
  private String remark;

  public String getRemark()
  {
    return this.remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public boolean isChecked() {
    return this.checked;
  }
}
