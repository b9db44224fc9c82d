/*
 * Receives the result byte of a contact-repair reply, as a signed value.
 */
package cn.beldano.um3.protocol;

public interface RepairContactListener {
    void onRepairContact(int result);
}
