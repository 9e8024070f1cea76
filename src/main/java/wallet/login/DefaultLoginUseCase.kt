/*
 * Concrete LoginUseCase that inherits all behaviour without overriding anything.
 */
package wallet.login

import com.eldarel.wallet.TadaApp

class DefaultLoginUseCase(application: TadaApp) : LoginUseCase(application)
