/*
 * Finishes a sign-in task for an auth view model, with kind choosing how much of the outcome is
 * applied. Every kind first sets loading to false. On success, kinds 0, 1, 3 and any value above 3
 * call onSignedIn, then post the shared success status and mark the state authenticated.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LoginCompleteListener implements OnCompleteListener {
   public final byte kind;
   public final AuthViewModel viewModel;

   public LoginCompleteListener(AuthViewModel authViewModel, byte kind) {
      this.kind = kind;
      this.viewModel = authViewModel;
   }

   @Override
   public final void onComplete(Task task) {
      byte kind = this.kind;
      AuthState authState = AuthState.AUTHENTICATED;
      AuthStatus authStatus = AuthStatus.INSTANCE;
      AuthViewModel authViewModel = this.viewModel;
      LiveValue result;
      LiveValue loading;
      switch(kind) {
      case 0: {
         loading = authViewModel.loading;
         result = authViewModel.result;
         loading.setValue(Boolean.FALSE);
         if (task.isSuccessful()) {
            // onSignedIn runs before result and state change, so it completes before either value
            // is set.
            authViewModel.onSignedIn();
            result.setValue(authStatus);
            authViewModel.state.setValue(authState);
         } else {
            Throwable exception = task.getException();
            String message;
            if (exception == null || (message = exception.getMessage()) == null) {
               message = "Error, loginWithFB";
            }

            result.setValue(new AuthError(message));
         }
         return;
      }
      // Kinds 1 and 3 act alike: a failed task only clears loading and leaves result and state
      // unchanged.
      case 1:
         authViewModel.loading.setValue(Boolean.FALSE);
         if (task.isSuccessful()) {
            authViewModel.onSignedIn();
            authViewModel.result.setValue(authStatus);
            authViewModel.state.setValue(authState);
         }
         return;
      // Kind 2 posts success without calling onSignedIn and without touching state.
      case 2:
         authViewModel.loading.setValue(Boolean.FALSE);
         if (task.isSuccessful()) {
            authViewModel.result.setValue(authStatus);
         }
         return;
      case 3:
         authViewModel.loading.setValue(Boolean.FALSE);
         if (task.isSuccessful()) {
            authViewModel.onSignedIn();
            authViewModel.result.setValue(authStatus);
            authViewModel.state.setValue(authState);
         }
         return;
      // Kind 4 and above handle failure like kind 0, but with their own fallback text.
      default: {
         loading = authViewModel.loading;
         result = authViewModel.result;
         loading.setValue(Boolean.FALSE);
         if (task.isSuccessful()) {
            authViewModel.onSignedIn();
            result.setValue(authStatus);
            authViewModel.state.setValue(authState);
         } else {
            Throwable exception = task.getException();
            String message;
            if (exception == null || (message = exception.getMessage()) == null) {
               message = "Error, loginWithGoogle";
            }

            result.setValue(new AuthError(message));
         }
         return;
      }
      }
   }
}
