/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The licence requests (500 to 517): the
 * stand-in holds no licence, so it refuses every one of them. Request 513 (may a function be
 * used?) is answered "no" with reason 1 and no demo; every other licence request fails.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

public class LicenceRequests implements RequestPart {

	public void register(StandInHost host) {
		for (int id = 500; id <= 517; id++) {
			host.register(id, new Handler() {
				public void handle(Request request, Session session, DB2Message reply) throws StandInException {
					if (request.getId() == 513) {
						reply.addParam(1);
						reply.addParam(0);
						return;
					}
					throw new StandInException(-8000, "42968",
							"SQL8000N Request " + request.getId() + " is refused: the stand-in host holds no licence.");
				}
			});
		}
	}
}
