package etc.obu.service;

/**
 * The connection callback the ETC screens implement for the OBU reader. It is an ObuCallback, so
 * ObuManager.setCallback takes it as is.
 */
public interface ConnectStatusCallback extends ObuCallback {
}
