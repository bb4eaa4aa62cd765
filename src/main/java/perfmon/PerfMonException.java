package perfmon;

/**
 * <p>
 * The <code>PerfMonException</code> exception reports an error detected by the
 * Performance Monitor. The return code identifies the error.
 * </p>
 * <table border="1">
 * <tr>
 * <th>Return Code Value</th>
 * <th>Description</th>
 * </tr>
 * <tr>
 * <td>PM_INIT_SNAPSHOT_ERROR                  </td>
 * <td>Error getting snapshot level info                        </td>
 * </tr>
 * <tr>
 * <td>PM_INIT_NODESTATUS_ERROR                  </td>
 * <td>Error getting snapshot node status info                  </td>
 * </tr>
 * <tr>
 * <td>PM_GET_SNAPSHOT_ERROR                  </td>
 * <td>Error getting snapshot data                              </td>
 * </tr>
 * <tr>
 * <td>PM_DAS_DETACH_ERR0R                          </td>
 * <td>Error detaching                                          </td>
 * </tr>
 * <tr>
 * <td>PM_READ_PROFILE_ERROR                      </td>
 * <td>Error reading a profile from the profile repository            </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_PROFILE_ERROR                                 </td>
 * <td>Error writing a profile to the profile repository                </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_PROFILE_NOT_UNIQUE                               </td>
 * <td>A profile with the specified name already exists                 </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_PROFILE_EMPTY                              </td>
 * <td>Cannot create new profile with no objects in it                 </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_PROFILE_NO_ACCESS                                 </td>
 * <td>Cannot access the profile repository                             </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_PROFILE_NOT_FOUND                                 </td>
 * <td>Error reading a profile from the profile repository              </td>
 * </tr>
 * <tr>
 * <td>PM_STOP_SNAPSHOT_ERROR                                 </td>
 * <td>Error stopping asynchronous snapshot monitoring             </td>
 * </tr>
 * <tr>
 * <td>PM_START_MONITOR_ERROR                           </td>
 * <td>Error starting monitor                                 </td>
 * </tr>
 * <tr>
 * <td>PM_STOP_MONITOR_ERROR                           </td>
 * <td>Error stopping monitor                                 </td>
 * </tr>
 * <tr>
 * <td>PM_PVDESC_UPDATE_ERROR                           </td>
 * <td>Error updating monitor performance variables          </td>
 * </tr>
 * <tr>
 * <td>PM_GET_ALL_PROFILE_NAMES_ERROR                    </td>
 * <td>Error getting all names in the profile repository      </td>
 * </tr>
 * <tr>
 * <td>PM_GET_PROFILES_IN_USE_LOCALLY                    </td>
 * <td>Profiles in use locally      </td>
 * </tr>
 * <tr>
 * <td>PM_WRITE_ALL_PROFILE_NAMES_ERROR                    </td>
 * <td>Error writing all names in the profile repository      </td>
 * </tr>
 * <tr>
 * <td>PM_DELETE_PROFILE_ERROR                            </td>
 * <td>Error deleting a profile from the repository           </td>
 * </tr>
 * <tr>
 * <td>PM_DELETE_PROFILE_NO_ACCESS                            </td>
 * <td>Cannot access the profile repository                        </td>
 * </tr>
 * <tr>
 * <td>PM_DELETE_PROFILE_IN_USE_LOCALLY                            </td>
 * <td>Cannot delete profile while in use locally                  </td>
 * </tr>
 * <tr>
 * <td>PM_DELETE_PROFILE_IN_USE_REMOTELY                            </td>
 * <td>Cannot delete profile while in use remotely                  </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_ERROR                            </td>
 * <td>Error renaming a profile                                </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_NOT_UNIQUE                            </td>
 * <td>A profile with the specified name already exists        </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_NOT_FOUND                            </td>
 * <td>Error reading a profile from the repository             </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_NO_ACCESS                            </td>
 * <td>Cannot access the profile repository                    </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_IN_USE_LOCALLY                            </td>
 * <td>Cannot rename profile while in use locally             </td>
 * </tr>
 * <tr>
 * <td>PM_RENAME_PROFILE_IN_USE_REMOTELY                            </td>
 * <td>Cannot rename profile while in use remotely            </td>
 * </tr>
 * <tr>
 * <td>PM_COPY_PROFILE_ERROR                            </td>
 * <td>Error duplicating a profile in the repository           </td>
 * </tr>
 * <tr>
 * <td>PM_COPY_PROFILE_NOT_UNIQUE                            </td>
 * <td>A profile with the specified name already exists         </td>
 * </tr>
 * <tr>
 * <td>PM_COPY_PROFILE_NOT_FOUND                            </td>
 * <td>Error reading profile from the repository               </td>
 * </tr>
 * <tr>
 * <td>PM_ADMIN_CONNECTION_ERROR                            </td>
 * <td>Error establishing administrative connection            </td>
 * </tr>
 * </table>
 *
 */
public class PerfMonException extends Exception
  implements PerfMonConstants {

  /**
   * Positive for success and negative for errors, as in PerfMonConstants, and 0 when no code was
   * passed.
   */
  private int rc;
  private String[] messages;
  /**
   * Set only by the three-argument constructor and null otherwise.
   */
  private String db2msg;

  /**
   * Creates an empty PerfMonException.
   */
  public PerfMonException(){
    // rc stays 0, which under the PerfMonConstants sign rule is neither a success (positive) nor
    // an error (negative) code.
    super();
  }

  /**
   * Creates a new PerfMonException with the indicated return code.
   *
   * @param rc the return code
   */
  public PerfMonException(int rc){
    super();
    this.rc=rc;
  }

  /**
   * Creates a new PerfMonException with the indicated detail message and return code.
   *
   * @param s the detail message
   * @param rc the return code
   */
  public PerfMonException(String s,int rc){
    super(s);
    this.rc=rc;
  }

  /**
   * Sets the detail messages and return code
   *
   * @param messages the detail messages
   * @param rc the return code
   */
  public PerfMonException(String[] messages,int rc){
    // There is no super(String) call, so the detail message stays null. The array is kept by
    // reference, so later changes made by the caller show up in getMessages.
    this.rc = rc;
    this.messages = messages;
  }

  /**
   * Sets the detail messages, return code and db2 message
   *
   * @param db2msg the db2 message
   * @param rc the return code
   * @param messages the detail messages
   */
  public PerfMonException(String db2msg, int rc, String[] messages){
    // The first string here becomes db2msg, not the Throwable detail message as in
    // PerfMonException(String, int). getMessage() therefore returns null, and getMessages has no
    // fallback text if messages is null.
    this.db2msg = db2msg;
    this.rc = rc;
    this.messages = messages;
  }

  /**
   * Returns the return code.
   *
   * @return the return code
   */
  public int getRc() {
    return rc;
  }

  /**
   * Returns the db2 message
   *
   * @return the db2 message
   */
  public String getdb2msg(){
    return db2msg;
  }


  /**
   * Returns the detail messages, falling back to the detail message
   * when no messages were set.
   *
   * @return the detail messages
   */
  public String[] getMessages() {
    // Fills messages from the detail message on first use and stores it, so later calls return the
    // same one-element array. The array itself is never null, but its single element is null when
    // no detail message was given. For example, new PerfMonException(-60).getMessages() gives
    // {null}, while new PerfMonException("x", -60) gives {"x"}.
    if (messages == null){
      messages = new String[1];
      messages[0] = super.getMessage();
    }
    return messages;
  }
}
