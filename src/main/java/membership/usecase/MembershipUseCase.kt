package membership.usecase

/** The membership start's name for the membership use case. */
typealias MembershipUseCase = membership.MembershipHelper
