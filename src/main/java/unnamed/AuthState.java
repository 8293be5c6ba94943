/*
 * Two states telling whether a user is signed in.
 */
package unnamed;

public enum AuthState {
  AUTHENTICATED,
  UNAUTHENTICATED;
}
