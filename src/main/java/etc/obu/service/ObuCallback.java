package etc.obu.service;

/**
 * Connection events of the OBU device service: the result of connectDevice, and the loss of the
 * link after disconnect.
 */
public interface ObuCallback {

	/** serviceStatus code 0 means connected; -1 carries the reason in its service info. */
	void ConnectCb(ServiceStatus serviceStatus);

	void ConnectLostCb();
}
